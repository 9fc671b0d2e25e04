#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes onto the class paths) and runs aapt once,
# making R for the app and for each library package, and target/resources.ap_.
set -euo pipefail
framework_res=$1
cd "$(dirname "$0")"
t=target
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res_args=() packages=()
unpack() { # aar, classes dir
  local dir="$t/aar-x/$(basename "$1" .aar)"
  if [ ! -f "$dir/AndroidManifest.xml" ]; then mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$1"); fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$OLDPWD/$j")
  done
  rm -rf "$2/META-INF"
  if [ -d "$dir/res" ]; then
    # aapt v1 misreads the comments inside <attr> elements of newer AARs
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e 's/<!--.*?-->//gs' {} +
    res_args+=(-S "$dir/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}
for a in "$t"/aar/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done
mkdir -p src/main/assets
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
