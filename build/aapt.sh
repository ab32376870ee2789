#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the .aar files
# to target/aar-files/{main,test}.
#   $1 = project basedir, $2 = project.build.directory, $3 = framework-res.apk (android.jar for aapt -I)
# 1. explode each AAR to target/aar/{main,test}/<name>; patch res/ for aapt v1 (build/fix_res.py)
# 2. unzip each AAR's classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
# 3. aapt v1 once: app R.java + R.txt + target/resources.ap_; then library R.java from each AAR's R.txt
# 4. write com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
BASE=$1; T=$2; FRAMEWORK=$3
GEN=$T/generated-sources/r
mkdir -p "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

unzip_classes() { # $1 = aar dir, $2 = dest.  Keeps META-INF/*.kotlin_module (kotlinc needs it for top-level functions)
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*' 2>/dev/null \
      || [ $? -eq 11 ]   # 11 = "excluded filename not matched"
  done
}

# names of the framework's attrs, so that fix_res.py can neutralise newer ones (android:lStar ...)
[ -s "$T/framework-attrs.txt" ] || aapt dump resources "$FRAMEWORK" \
  | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' | sed 's#.*android:attr/##' | sort -u > "$T/framework-attrs.txt"
to_fix=()

# explode each copied AAR (target/aar-files/{main,test}/*.aar) into target/aar/{main,test}/<name>/
for kind in main test; do
  for f in "$T"/aar-files/$kind/*.aar; do
    [ -f "$f" ] || continue
    d="$T/aar/$kind/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
      to_fix+=("$d/res")
    fi
  done
done

# the app's own res and manifest get the same treatment, on copies (sources stay untouched)
rm -rf "$T/app-res"; cp -r "$BASE/src/main/res" "$T/app-res"
cp "$BASE/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml"
python3 "$BASE/build/fix_res.py" 29 "$T/framework-attrs.txt" "${to_fix[@]}" "$T/app-res" "$T/AndroidManifest.xml"
MANIFEST=$T/AndroidManifest.xml
res_args=(-S "$T/app-res")
pkgs=(); lib_r=()
# dependents before their dependencies (aapt: left-most -S wins), like Gradle's resource merge order
for name in $(python3 "$BASE/build/aar_order.py" "$T/aar-files/main"); do
  d=$T/aar/main/$name
  unzip_classes "$d" "$T/classes"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && lib_r+=("$pkg=$d/R.txt")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
if [ -d "$T/aar/test" ]; then
  for d in "$T"/aar/test/*/; do unzip_classes "${d%/}" "$T/test-classes"; done
fi

ASSETS=$BASE/src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$T/empty-assets; mkdir -p "$ASSETS"; }
rm -rf "$GEN"; mkdir -p "$GEN" "$T/r-symbols"
if [ "${FULL_LIBRARY_R:-0}" = 1 ]; then
  # every library R gets every symbol (~2 MB of source per library package)
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
else
  extra=()
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" -J "$GEN" "${extra[@]}" --output-text-symbols "$T/r-symbols" -F "$T/resources.ap_"
if [ "${FULL_LIBRARY_R:-0}" != 1 ]; then
  # library R classes with only the symbols in each AAR's R.txt (what its classes.jar references)
  python3 "$BASE/build/gen_lib_r.py" "$T/r-symbols/R.txt" "$GEN" "${lib_r[@]}"
fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
EOF
