#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the androidx aars that it copied to target/aars
# (their classes into target/classes, their res beside them), then has aapt make R for the
# app and for each aar's package, and target/resources.ap_, the resources Robolectric loads.
set -euo pipefail
cd target
mkdir -p classes generated-sources/r
res=() packages=()
for aar in aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../../$aar")
  [ ! -f "$dir/classes.jar" ] || (cd classes && jar xf "../$dir/classes.jar")
  [ -d "$dir/res" ] || continue
  # aapt 1 takes no <id name="x"/> shorthand
  { grep -rlZ '<id ' "$dir/res" || true; } | xargs -0r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
  res+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J generated-sources/r -F resources.ap_
