#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml): puts the AARs' classes on the class path,
# makes R and the resource package with Debian's aapt, and copies the sources that are in the
# build (all but those named in build/not-yet-in.txt) to target/src-in.
set -euo pipefail
target=$1
compile_classpath=$2
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

# 1. Each AAR's classes.jar and libs/*.jar, unzipped once into target/aar-classes; each build starts
#    target/classes afresh from a copy of them, so no class of a file left out stays behind.
if [ ! -f "$target/aar-classes/.unzipped" ]; then
  mkdir -p "$target/aar-classes"
  for aar in "$target"/aar-files/*.aar; do
    mkdir -p "$target/aar/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$target/aar/$(basename "$aar" .aar)" classes.jar 'libs/*' 'res/*' AndroidManifest.xml 2>/dev/null || true
  done
  for jar in "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/aar-classes" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  touch "$target/aar-classes/.unzipped"
fi
rm -rf "$target/classes" && cp -a "$target/aar-classes" "$target/classes"
# Kotlin reads top-level functions through each jar's own META-INF/*.kotlin_module, which clash
# when unzipped into one folder: its class path names the jars themselves.
aar_jars=$(ls "$target"/aar/*/classes.jar "$target"/aar/*/libs/*.jar 2>/dev/null | paste -sd:)
echo "-classpath $target/classes:$compile_classpath:$aar_jars" > "$target/kotlin-classpath.args"

# 2. Library resources, less what Debian's aapt (API 29) can't link: newer-API qualifiers and
#    framework attributes newer than API 29 (build/fix_r.py gives R back the one the code reads).
#    Done once; the libraries' packages are kept in aar-res/packages.
if [ ! -f "$target/aar-res/packages" ]; then
  rm -rf "$target/aar-res" && mkdir -p "$target/aar-res"
  for dir in "$target"/aar/*/; do
    name=$(basename "$dir")
    [ -d "$dir/res" ] || continue
    cp -r "$dir/res" "$target/aar-res/$name"
    find "$target/aar-res/$name" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
    find "$target/aar-res/$name" -name '*.xml' -exec sed -i -E \
      '/android:lStar"/d' {} +
    python3 "$root/build/fix_res.py" "$target/aar-res/$name"
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$target/aar-res/packages.part"
  done
  mv "$target/aar-res/packages.part" "$target/aar-res/packages"
fi

# 3. R for the app and for each library package, and the resource package Robolectric loads.
rm -rf "$target/src-in" && mkdir -p "$target/src-in"
res_args=(-S "$root/src/main/res")
for dir in "$target"/aar-res/*/; do res_args+=(-S "$dir"); done
extra=$(paste -sd: "$target/aar-res/packages")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$target/src-in" -F "$target/resources.ap_"
python3 "$root/build/fix_r.py" "$target/src-in"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=au.com.velsarex.ares
PROPS

# 4. The sources in the build: the first commit's and the stand-ins, less the build list.
cp -r "$root/src/main/java/." "$target/src-in/"
[ -d "$root/stubs" ] && cp -r "$root/stubs/." "$target/src-in/"
{ grep -v '^\s*\(#\|$\)' "$root/build/not-yet-in.txt" || true; } | while read -r path; do
  rm -rf "$target/src-in/${path}"
done
