#!/usr/bin/env bash
# Run by Maven (generate-sources) in the project dir, after the AARs were copied to target/aars.
# Unpacks each AAR's classes.jar and libs/*.jar into target/classes (Maven puts no AAR on a
# class path) and runs Debian's aapt once over the app's res and every AAR's res: R.java for
# the app, every AAR's package, com.facebook.ads and app.push into target/generated-sources/r,
# and the resources APK Robolectric loads into target/resources.ap_.
set -euo pipefail
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res=(-S src/main/res)
pkgs=com.facebook.ads:app.push
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$T/classes" && jar xf "$j"); fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
