#!/bin/bash
# Run by the build (maven-antrun, phase generate-sources) from the project folder.
# 1. Unpacks each AAR that maven-dependency-plugin copied to target/aars, and its classes into
#    target/classes, so that they are on the compile and test class path.
# 2. Runs Debian's aapt over src/main/res and the AARs' resources: R.java for the app and for each
#    library, and the resources apk that Robolectric reads.
# 3. Writes Robolectric's test_config.properties, which points it at the manifest and that apk.
set -euo pipefail
cd "$(dirname "$0")"
target="$PWD/target"
unpacked="$target/aar-unpacked"
mkdir -p "$unpacked" "$target/classes" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir="$unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
        done
        # Debian's aapt rejects <id name="x"/> in values files.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -path '*values*' \
                -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
        fi
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --custom-package com.melravo.ds --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.melravo.ds
EOF
