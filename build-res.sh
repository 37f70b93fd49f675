#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes on the class path (target/classes), has Debian's aapt make R and the resource apk
# from the app's and the libraries' res, and tells Robolectric where they are.
set -e
cd target
rm -rf aar && mkdir -p aar classes generated-sources/r test-classes/com/android/tools
res=() packages=()
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -x 'META-INF/*' -d classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
manifest=$(realpath ../src/main/AndroidManifest.xml)
aapt package -f -m --auto-add-overlay -M "$manifest" -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.pc.Recover_Deleted_Photos\n' \
    "$manifest" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
