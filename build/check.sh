#!/usr/bin/env bash
# Developer check: compiles main + stubs/android (+ stubs/server and tests with -t) against the
# current res into a private folder; prints javac's errors. Usage: build/check.sh [-t] [out-dir]
cd "$(dirname "$0")/.."
t=false; [ "${1:-}" = -t ] && { t=true; shift; }
out=${1:-$(mktemp -d)}; mkdir -p "$out/r" "$out/c"
pk=com.cyviren.common; for d in target/aar-x/*/; do [ -n "$(ls -A $d/res 2>/dev/null)" ] && pk="$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml|head -1)"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $(for d in target/aar-x/*/; do [ -n "$(ls -A $d/res 2>/dev/null)" ] && echo -S $d/res; done) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/r" --extra-packages "$pk" >&2 \
  && { rm -rf /tmp/qlr-good; cp -r "$out/r" /tmp/qlr-good; } || { echo "aapt failed: using the last good R" >&2; rm -rf "$out/r"; cp -r /tmp/qlr-good "$out/r"; }
cp=target/classes:$(cat target/cp.txt)
files=$(find src/main/java stubs/android "$out/r" -name '*.java' 2>/dev/null)
$t && files="$files $(find stubs/server src/test/java -name '*.java' 2>/dev/null)"
javac -nowarn -encoding UTF-8 -proc:none -source 8 -target 8 -Xmaxerrs 5000 -d "$out/c" -cp "$cp" $files 2>&1 | grep -v '^warning\|^Note:'
