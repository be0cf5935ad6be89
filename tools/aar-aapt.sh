#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (after dependency:copy-dependencies put every AAR in target/aar).
#  1. unpacks each AAR into target/aar-x/<groupId.artifactId-version>/ and its classes.jar (+ libs/*.jar) into target/classes
#  2. runs Debian's aapt (v1) once over the app's res and every AAR's res:
#     R.java for the app package, every AAR package that has an R.txt with entries, and the extra packages
#     -> target/generated-sources/r ; compiled resources + assets -> target/resources.ap_ (read by Robolectric)
set -euo pipefail
shopt -s nullglob
target=$1 classes=$2 jar=$3 fw=$4 extra=${5:-}
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar ex=$target/aar-x gen=$target/generated-sources/r
rm -rf "$ex" "$gen"
mkdir -p "$ex" "$gen" "$classes"

res=() pkgs=()
for a in "$aars"/*.aar; do
  d=$ex/$(basename "$a" .aar)
  mkdir -p "$d"
  (cd "$d" && "$jar" xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && "$jar" xf "$j")
  done
  # androidx AARs (easypermissions' and Robolectric's) give classes only: their attrs clash with the support library's
  case $(basename "$a") in androidx.*) continue ;; esac
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
  fi
done
rm -f "$classes/META-INF/MANIFEST.MF"

# --extra-packages: unique library packages + the extra app package(s)
[ -n "$extra" ] && pkgs+=(${extra//:/ })
extra_pkgs=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# first -S wins (aapt v1 turns later -S dirs into lower-priority overlays)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$fw" \
  -J "$gen" \
  --extra-packages "$extra_pkgs" \
  -F "$target/resources.ap_"
