#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that the dependency plugin copied to
# target/aars, puts their classes on the class path (target/classes), runs Debian's aapt over the
# app's and the AARs' resources (R classes for the app and every AAR package, and the .ap_), and
# writes Robolectric's test_config.properties.
# Arguments: the target folder, the app package, framework-res.apk, the JDK's jar tool.
set -euo pipefail
target=$1 app_package=$2 framework=$3 jar=$4
base=$(cd "$target/.." && pwd)
aars=$target/aars
cd "$aars"
res_args=() packages=()
mkdir -p "$target/classes"
for aar in *.aar; do
  dir=$aars/${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && "$jar" xf "$aars/$aar")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && "$jar" xf "$j")
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 knows no <id name=".."/> of aapt2.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -rf "$target/classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
