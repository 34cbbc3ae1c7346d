#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that copy-dependencies put in
# $BUILD/aars, puts their classes on the classpath ($BUILD/classes), and runs Debian's aapt over the app's
# and the libraries' resources to make R.java (into $BUILD/src) and the resource table Robolectric loads.
set -euo pipefail
BASE=$1; BUILD=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$BUILD/aar" "$BUILD/classes" "$BUILD/src" "$BUILD/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$BUILD"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$BUILD/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$BUILD/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -f "$BUILD/src/com/briteTor/R.java"
aapt package -f -m --auto-add-overlay -J "$BUILD/src" -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res[@]}" -I "$FRAMEWORK" --extra-packages "$extra" \
  "${assets[@]}" -F "$BUILD/resources.ap_" 2>&1 | grep -v '^warning' >&2 || true
[ -f "$BUILD/src/com/briteTor/R.java" ] || { echo "aapt failed" >&2; exit 1; }
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$BUILD/resources.ap_
android_custom_package=com.briteTor
PROPS
