#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies put every AAR
# under target/aar/<scope>/. Arg 1: ${java.home} (for javac), arg 2: the build folder. Needs: aapt, android-framework-res, unzip.
set -euo pipefail
shopt -s nullglob globstar
cd "$(dirname "$0")"
T=${2:-$PWD/target} APP_PKG=in.nortavia.areacalculator
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/r"; mkdir -p "$T/aar/x" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
S=(-S src/main/res) PKGS=() A=()
if [ -d src/main/assets ]; then A=(-A src/main/assets); fi
for aar in "$T"/aar/*/*.aar; do
  d=$T/aar/x/$(basename "$aar" .aar); out=$T/classes
  [[ $aar == */test/* ]] && out=$T/test-classes          # test-scoped AARs (androidx.test:monitor ...)
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$out"; done
  if [ -d "$d/res" ]; then
    v=("$d"/res/values*/*.xml)  # aapt v1 knows <item type="id"/>, not the short <id/> (lifecycle 2.3, savedstate 1.1)
    if [ ${#v[@]} -gt 0 ]; then sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' "${v[@]}"; fi
    S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${S[@]}" "${A[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$T/r" -F "$T/resources.ap_"
"$1/bin/javac" -nowarn -d "$T/classes" "$T"/r/**/R.java
rm -rf "$T"/aar/{compile,runtime,provided,system,test}   # re-copied each build: no stale AAR after a version change
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
P
