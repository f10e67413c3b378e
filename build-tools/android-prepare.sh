#!/usr/bin/env bash
# Unpacks the support-library and RxAndroid AARs onto the class path (Maven puts no AAR there)
# and runs aapt to make R and the resource apk that Robolectric loads.
set -euo pipefail
target="$1"; framework="$2"; package="$3"
base=$(cd "$(dirname "$0")/.." && pwd)
unpack() { # $1 = folder of AARs, $2 = classes folder
    local aar dir
    mkdir -p "$2"
    find "$1" -name '*.aar' 2>/dev/null | sort | while read -r aar; do
        dir="$target/aar-unpacked/$(basename "$(dirname "$(dirname "$aar")")")-$(basename "$aar" .aar)"
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$2"
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$2"; done
        rm -rf "$2/META-INF"
        echo "$dir"
    done
}
rm -rf "$target/aar-unpacked"
main_dirs=$(unpack "$target/aars/main" "$target/classes")
unpack "$target/aars/test" "$target/test-aar-classes" > /dev/null
res_args=(-S "$base/src/main/res"); extra=()
for dir in $main_dirs; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p "$target/generated-sources/r"
extra_joined=$(IFS=:; echo "${extra[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" "${assets[@]}" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --custom-package "$package" --extra-packages "$extra_joined"
