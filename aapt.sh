#!/bin/sh
# Resource step of the Maven build (generate-sources), run from the project folder.
# Maven's dependency plugin has copied the AAR libraries into target/aar (app) and
# target/aar-test (test host). Each AAR is opened next to itself, then Debian's aapt
# compiles src/main/res with the AARs' res/ folders into
#   target/generated-sources/r  - R.java of the app and of every AAR package that has resources
#   target/app-res.apk          - the resource table that Robolectric loads for the tests
set -eu
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

for aar in target/aar/*.aar target/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  if [ -d "$dir" ] && [ "$dir" -nt "$aar" ]; then continue; fi
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "../$(basename "$aar")")
done

# the app's own res/ comes first, so it wins where a name is defined twice
res="-S src/main/res"
packages=""
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  [ -e "$dir/R.txt" ] && [ ! -s "$dir/R.txt" ] && continue   # no resources, no R class
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  case ":$packages:" in *":$pkg:"*) ;; *) packages="${packages:+$packages:}$pkg" ;; esac
done

rm -rf target/generated-sources/r
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  $res --extra-packages "$packages" -J target/generated-sources/r -F target/app-res.apk
