#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied
# every AAR dependency to target/aar/. Puts each AAR's classes.jar on the class path (by unpacking
# it into target/classes) and compiles app + library resources with aapt into R.java files
# (target/generated-sources/r) and a binary resource apk (target/resources.ap_) for Robolectric.
set -e
cd target
rm -rf aars generated-sources/r
mkdir -p aars classes generated-sources/r
res= pkgs=
for aar in aar/*.aar; do
  d=aars/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../$aar")
  if [ -f "$d/classes.jar" ]; then (cd classes && jar xf "../$d/classes.jar"); fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -A ../src/main/assets \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -J generated-sources/r -F resources.ap_
