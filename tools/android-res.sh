#!/usr/bin/env bash
# generate-sources, cwd=${project.basedir}, $1 = build directory. In: $1/aars.txt. Out: AAR classes in $1/classes,
# $1/generated-sources/r (R.java: app + each library package, same ids), $1/app.ap_.
set -euo pipefail
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=${1:-$PWD/target}
# up to date? keep outputs (javac then sees no changed R.java)
if [ -f "$T/app.ap_" ] && [ -d "$T/generated-sources/r" ] && [ -d "$T/classes" ] &&
   [ -z "$(find pom.xml src/main/AndroidManifest.xml src/main/res stubs -newer "$T/app.ap_" -not -name '*.java' 2>/dev/null)" ]; then
  exit 0
fi
rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r" "$T/app.ap_"
mkdir -p "$T/aar" "$T/flat" "$T/generated-sources/r" "$T/classes"

IFS=: read -ra aars < "$T/aars.txt" || true   # no trailing newline
overlays=() pkgs=() assets=()
for (( i=${#aars[@]}-1; i>=0; i-- )); do          # reversed: direct deps last = win overlays
  aar=${aars[$i]}; [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar); d=$T/aar/$name
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$T/flat/$name.zip"
    overlays+=(-R "$T/flat/$name.zip")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi   # e.g. richeditor's page
  if [ -s "$d/R.txt" ]; then                        # library code references <its package>.R
    pkg=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    # androidx.cardview.R is a first-commit file with its own ids
    [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
  fi
done

rm -f "$T/classes/META-INF/MANIFEST.MF"

# the stand-ins' resources (stubs/*/res) join the app's
res=(-R "$T/flat/app.zip")
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
for d in stubs/*/res; do
  [ -d "$d" ] || continue
  n=$(basename "$(dirname "$d")")
  aapt2 compile --dir "$d" -o "$T/flat/stub-$n.zip"
  res+=(-R "$T/flat/stub-$n.zip")
done
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${overlays[@]}" "${res[@]}" --auto-add-overlay "${assets[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -o "$T/app.ap_"
