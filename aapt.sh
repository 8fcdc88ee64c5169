#!/bin/bash
# Run by Maven: unpacks each AAR's classes into target/classes; aapt makes R.java and the resource apk.
set -e
cd "$(dirname "$0")"
res=()
mkdir -p target/generated-sources/r
for aar in $(tr : ' ' < target/dependencies.txt); do
  [[ $aar == *.aar ]] || continue
  dir=target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --auto-add-overlay --extra-packages pub.devrel.easypermissions \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.ap_
