#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks their classes into target/classes (the test
# ones into target/test-classes) and makes R and app.ap_ from src/main/res and the AARs' res with
# Debian's aapt2. Argument: the build directory.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t=$1
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar/res"
res=() pkgs=()
for aar in "$t"/aar/main/*.aar; do
  d="$t/aar/res/$(basename "$aar" .aar)"
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$d/res.zip"
    res+=(-R "$d/res.zip")
  fi
  if [ -f "$d/R.txt" ]; then
    pkgs+=(--extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
for aar in "$t"/aar/test/*.aar; do
  [ -e "$t/aar/main/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar >"$t/aar/test.jar"
  unzip -qo "$t/aar/test.jar" -d "$t/test-classes"
done
aapt2 compile --dir "$base/src/main/res" -o "$t/aar/res/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
  --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay "${res[@]}" \
  -R "$t/aar/res/app.zip" --java "$t/generated-sources/r" "${pkgs[@]}" -o "$t/app.ap_"
echo "android_resource_apk=$t/app.ap_" >"$t/test-classes/com/android/tools/test_config.properties"
