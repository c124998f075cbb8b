#!/bin/sh
# Unpacks every AAR that Maven copied, puts its classes where javac and surefire see them, and
# has Debian's aapt make R (for the app and every AAR package) and the resource APK.
# Usage: sh aapt.sh AAR_DIR CLASSES_DIR R_SOURCES_DIR RESOURCE_APK
set -e
aars=$1 classes=$2 rsrc=$3 apk=$4
res='' pkgs=''
mkdir -p "$classes" "$rsrc"
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'; fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$rsrc" --extra-packages "${pkgs#:}" -F "$apk"
