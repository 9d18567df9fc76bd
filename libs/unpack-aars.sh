#!/bin/sh
# Unpacks every AAR in ./aar: classes (and bundled jars) into ./classes, manifest and res/
# into ./aar-res/<name>/, prepared for Debian's aapt 1 (which knows neither <id name>
# nor android:lStar). Runs in the libs module's target folder.
set -e
mkdir -p classes aar-res
# A library that the list no longer names (an older version of it) leaves its resources out.
for d in aar-res/*/; do
  if [ -d "$d" ] && [ ! -f "aar/$(basename "$d").aar" ]; then rm -rf "$d"; fi
done
for a in aar/*.aar; do
  n=$(basename "$a" .aar)
  d="aar-res/$n"
  [ -f "$d/.done" ] && continue
  rm -rf "$d" && mkdir -p "$d"
  (cd "$d" && jar xf "../../$a" AndroidManifest.xml classes.jar res libs)
  (cd classes && if [ -f "../$d/classes.jar" ]; then jar xf "../$d/classes.jar"; fi
   for j in ../"$d"/libs/*.jar; do [ -f "$j" ] && jar xf "$j"; done; true)
  rm -rf "$d/classes.jar" "$d/libs" classes/META-INF/MANIFEST.MF
  if [ -d "$d/res" ]; then
    # The framework-res that aapt reads is API 29's: resources for API 30 and later go.
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g' -e '/android:lStar/d' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' -e 's|"@id/|"@+id/|g' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|' {} +
    # aapt 1 has no <macro>: put each macro's value where it is referenced.
    m=$(cat "$d"/res/values*/*.xml | sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\([^a-z0-9_]\\)#\2\\1#g|p')
    if [ -n "$m" ]; then
      printf "%s\n" "$m" > "$d/macros.sed"
      find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" -e '/<macro name=/d' {} +
    fi
  fi
  touch "$d/.done"
done
