// Stand-in for the lucky wheel library, which cannot be had here; written from its callers.
// One slice of the wheel: a is its text, c its icon, d its colour.
package rubikstudio.library.model;

public class LuckyItem {
    public String a;
    public int c;
    public int d;
}
