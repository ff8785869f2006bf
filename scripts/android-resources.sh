#!/bin/bash
# Makes R.java and the resource apk with Debian's aapt from src/main/res and every unpacked AAR's res/,
# unpacks each AAR copied into <build dir>/aars, puts its classes.jar (and its libs/*.jar) on the class path by unpacking it into classes/,
# and writes the test_config.properties through which Robolectric finds the app's resources.
# Usage: android-resources.sh <build dir>   (run by Maven in generate-sources, after the AARs are unpacked)
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
aars=$out/aars
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/generated-test-resources/robolectric/com/android/tools"

# an AAR that a build dir keeps from an older pom (another version of the same artifact) is dropped
for file in "$aars"/*.aar; do
    name=$(basename "$file" | sed 's/-[0-9][0-9.]*\.aar$//')
    newest=$(ls "$aars/$name"-[0-9]*.aar 2>/dev/null | sort -V | tail -n 1 || true)
    [ -z "$newest" ] || [ "$file" = "$newest" ] || rm -rf "$file" "${file%.aar}"
done

res_args=()
packages=()
for file in "$aars"/*.aar; do
    aar=${file%.aar}/
    if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
        rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    fi
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] || continue
        stamp=$out/classes/.unpacked-$(basename "$aar")-$(basename "$jar")
        if [ ! -f "$stamp" ] || [ "$jar" -nt "$stamp" ]; then
            unzip -qo "$jar" -x 'META-INF/*' -d "$out/classes"
            touch "$stamp"
        fi
    done
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res_args+=(-S "${aar}res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)")
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$out/generated-sources/r" \
    -F "$out/app.ap_"

cat > "$out/generated-test-resources/robolectric/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$out/app.ap_")
android_custom_package=com.garmevan.yyplayer
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
PROPS
