#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin:
#   android-res.sh main <basedir> <builddir>   (phase generate-sources)
#     - unpacks every AAR that maven-dependency-plugin copied to <builddir>/aar/main/*.aar
#     - puts their classes.jar (and libs/*.jar) contents into <builddir>/classes
#     - runs aapt (v1) on src/main/res + every AAR's res/ :
#         <builddir>/generated-sources/r/**/R.java  (app package + the package of every AAR with resources)
#         <builddir>/resources.ap_                  (resources.arsc + binary manifest + res/, for Robolectric)
#   android-res.sh test <basedir> <builddir>   (phase generate-test-sources)
#     - puts the classes of the test-only AARs (<builddir>/aar/test/*.aar) into <builddir>/test-classes
set -euo pipefail
mode=$1
base=$2
out=$3
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

# unzip is much faster than one `jar` JVM per archive; fall back to the JDK's jar tool.
JAR=${JAVA_HOME:+$JAVA_HOME/bin/}jar
extract() { # extract <zip> <destdir>
  mkdir -p "$2"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$JAR" xf "$1")
  fi
}

# Rewrites what aapt v1 (Android 10) can't read in resources built by newer tools, in place:
#  - <macro name="m">?attr/x</macro> (aapt2 >= Android 12): inline every @macro/m, drop the definitions
#  - <id name="x"/> (written by newer AGP resource mergers) -> <item type="id" name="x"/>
#  - <attr format="..." name="android:x"/> inside declare-styleable: aapt v1 sees a redefinition
#  - <dimen name="x">30%</dimen>: aapt v1 wants a fraction declared as such
fixup_res() {
  local res=$1 f macros
  macros=$(mktemp)
  cat "$res"/values*/*.xml 2>/dev/null | sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\b#\2#g|p' > "$macros" || true
  for f in $(grep -rlE '<id |<macro |@macro/|<attr format="[^"]*" name="android:|%p?</dimen>' "$res" || true); do
    sed -i -E -f "$macros" \
      -e '/<macro name=/d' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' \
      "$f"
  done
  rm -f "$macros"
  # resources for API 30+ may name framework symbols that the API 29 framework-res.apk lacks
  # (android:lStar, @android:color/system_neutral1_600, ...): drop those configurations
  find "$res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  # aapt v1 resolves @id/x (no +) only if x is already defined when the file is compiled:
  # declare every such id in values/, as newer tools do implicitly
  local ids
  ids=$(grep -rhoE '@id/[A-Za-z0-9_.]+' "$res" --include='*.xml' | sed 's#@id/##' | sort -u |
        comm -23 - <(grep -rhoE '<item[^>]*type="id"[^>]*>|<item[^>]*name="[^"]*"[^>]*type="id"' "$res"/values* 2>/dev/null |
                     sed -E 's/.*name="([^"]*)".*/\1/' | sort -u) || true)
  if [ -n "$ids" ]; then
    mkdir -p "$res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for i in $ids; do echo "  <item type=\"id\" name=\"$i\"/>"; done
      echo '</resources>'; } > "$res/values/zz_aapt1_ids.xml"
  fi
}

# android:X attributes that the framework-res.apk in use does not define (e.g. android:lStar, API 31)
# would stop aapt v1 when named in a <declare-styleable>. Such an entry becomes a local attr named
# android_X: the R field <Styleable>_android_X that the library's code reads keeps existing (the
# library then never finds the attribute set, as on an old device).
fw_attrs() {
  [ -s "$out/aar/framework-attrs.txt" ] ||
    "$AAPT" dump resources "$framework" 2>/dev/null |
      sed -n 's#.* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$out/aar/framework-attrs.txt"
  cat "$out/aar/framework-attrs.txt"
}
fixup_missing_framework_attrs() {
  local res=$1 a f
  for a in $(grep -ohE '<attr name="android:[A-Za-z0-9_]+"' "$res"/values*/*.xml 2>/dev/null |
             sed 's/.*android://;s/"//' | sort -u | comm -23 - <(fw_attrs)); do
    for f in $(grep -lE "<attr name=\"android:$a\"" "$res"/values*/*.xml); do
      sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"float\"/>#g" "$f"
    done
  done
}

# unpack <dir with *.aar> <classes dir> <fix res? yes|no>: each AAR into <dir>/<name>/, its classes into <classes dir>
unpack() {
  local aars=$1 classes=$2 fix=$3 a d j
  mkdir -p "$aars" "$classes"
  for a in "$aars"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -e "$d/.unpacked" ] || [ "$a" -nt "$d/.unpacked" ]; then
      rm -rf "$d"
      extract "$a" "$d"
      if [ "$fix" = yes ] && [ -d "$d/res" ]; then
        fixup_res "$d/res"
        fixup_missing_framework_attrs "$d/res"
      fi
      touch "$d/.unpacked"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && extract "$j" "$classes"
    done
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}

if [ "$mode" = test ]; then
  unpack "$out/aar/test" "$out/test-classes" no
  exit 0
fi

unpack "$out/aar/main" "$out/classes" yes

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$framework" ]; then
  echo "android-res.sh: needs Debian's aapt and $framework: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

gen=$out/generated-sources/r
apk=$out/resources.ap_
# up to date? (nothing in res/, the manifest, assets, the AARs or this script is newer than the .ap_)
if [ -f "$apk" ] && [ -d "$gen" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" \
      $( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets") "$out/aar/main" "${BASH_SOURCE[0]}" \
      -newer "$apk" -print -quit)" ]; then
  echo "android-res.sh: resources up to date"
  exit 0
fi

res_args=(-S "$base/src/main/res")
declare -A lib_rtxt=()   # package -> the R.txt files of the AARs with that package
for d in "$out"/aar/main/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # the AAR's package (from its text AndroidManifest.xml) gets an R class if its R.txt lists anything
  [ -s "$d/R.txt" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && lib_rtxt[$p]="${lib_rtxt[$p]:-} $d/R.txt"
done

rm -rf "$gen" "$apk"
mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# App resources first: on a name clash the first -S wins, so the app overrides its libraries.
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" "${assets[@]}" \
  -J "$gen" \
  --output-text-symbols "$out" \
  -F "$apk"

# The code also reads the app's resources through a second R class, ir.mahdi.mzip.R: the same table.
mkdir -p "$gen/ir/mahdi/mzip"
sed 's/^package es\.zalreto\.xproject;/package ir.mahdi.mzip;/' "$gen/es/zalreto/xproject/R.java" > "$gen/ir/mahdi/mzip/R.java"

# One R class per AAR package, holding the fields its R.txt lists, at the ids aapt gave the app
# (what AGP does; aapt's own --extra-packages would write the whole table once per package).
for p in "${!lib_rtxt[@]}"; do
  mkdir -p "$gen/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" -v app="$out/R.txt" '
    FILENAME != app { want[$2 " " $3] = 1; next }
    !(($2 " " $3) in want) { next }
    {
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); f = "int[] " $3 " = " v }
      else f = "int " $3 " = " $4
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " f ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' ${lib_rtxt[$p]} "$out/R.txt" > "$gen/${p//.//}/R.java"
done
