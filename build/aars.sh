#!/usr/bin/env bash
# Unpacks each AAR of the class path listed in the file $1 into <target>/aar/ (<target> is $2),
# copies its classes into <target>/classes (so that javac and the tests see them), then runs
# Debian's aapt to make the R classes of the app, of com.galmebex and of each AAR, and
# resources.ap_ for Robolectric, with the test_config.properties that points Robolectric at them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${2:-$base/target}
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=()
packages=com.galmebex
IFS=: read -r -a entries < "$1" || true
for aar in "${entries[@]}"; do
  [[ "$aar" == *.aar ]] || continue
  name=$(echo "${aar#*repository/}" | tr '/' '_')
  dir="$target/aar/${name%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qq -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qq -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
    for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -qq -o "$lib" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true; done
  fi
  if [[ "$name" != androidx_* ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.velsalix
PROPS
