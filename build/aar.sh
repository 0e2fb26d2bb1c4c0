#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar/{main,test}: their classes go to
# target/classes (test AARs to target/test-classes), their res to aapt, which writes R for the app
# and for each AAR package that has resources, and the binary resources Robolectric loads.
set -euo pipefail
target=$1
framework=$2
extract() { # $1: folder of AARs, $2: where their classes go
  mkdir -p "$2"
  find "$1" -name '*.aar' | sort | while read -r aar; do
    dir=${aar%.aar}
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" -x "META-INF/*" >/dev/null 2>&1 || [ $? -eq 11 ]; }
    done
    true
  done
}
extract "$target/aar/main" "$target/classes"
extract "$target/aar/test" "$target/test-classes"

res_args=()
packages=()
while read -r aar; do
  dir=${aar%.aar}; res=$dir/res
  [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
  res_args+=(-S "$res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  packages+=("$pkg")
done < <(find "$target/aar/main" -name '*.aar' | sort)
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
