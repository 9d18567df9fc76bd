#!/bin/sh
# Makes R (for the app, for every package whose R the code imports, and for each AAR) and the
# binary resource table that Robolectric loads, with Debian's aapt.
# Usage: build/aapt.sh <aar-res dir> <R source dir> <resources.ap_>
set -e
aars="$1"; gen="$2"; out="$3"
rm -rf "$gen" && mkdir -p "$gen"
pkgs="com.dorsavia.auth:com.dorsavia.design:com.dorsavia.core:com.dorsavia.turboconnect:com.ixvevio.charting"
set --
for d in "$aars"/*/; do
  [ -d "$d/res" ] && set -- "$@" -S "$d/res"
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "$@" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out" --extra-packages "$pkgs"
