#!/bin/sh
# Run by Maven in generate-sources, after copy-dependencies has put the AARs in target/aars and
# target/test-aars. Unpacks their classes onto the class path, then has Debian's aapt make R and
# target/resources.ap_ (read by Robolectric) from src/main/res and the AARs' resources.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/test-classes target/generated-sources/r
res=""
packages=""
for aar in target/aars/*.aar; do
    dir="${aar%.aar}"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
for aar in target/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > target/test-aar-classes.jar
    unzip -qo target/test-aar-classes.jar -d target/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res $res -A src/main/assets --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/resources.ap_
