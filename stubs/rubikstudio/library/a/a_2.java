// Stand-in for the lucky wheel library, which cannot be had here; written from its callers.
// One slice of the wheel.
package rubikstudio.library.a;

public class a_2 {
    public String a;
    public int c;
    public int d;
}
