#!/usr/bin/env bash
# Run by Maven in generate-sources. Puts each AAR's classes on the class path (main AARs in
# target/classes, test-only ones in target/test-classes), then makes R.java and the resource apk
# that Robolectric reads with Debian's aapt, from src/main/res and every AAR's res.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r
mkdir -p aar-x classes test-classes generated-sources/r
res=() packages=()
for aar in aar/main/*.aar aar/test/*.aar; do
	name=$(basename "$aar" .aar)
	[ -d "aar-x/$name" ] && continue
	out=classes
	[ "${aar#aar/test/}" != "$aar" ] && out=test-classes
	mkdir "aar-x/$name" && unzip -qo "$aar" -d "aar-x/$name"
	for jar in "aar-x/$name"/classes.jar "aar-x/$name"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$out"
	done
	[ "$out" = classes ] || continue
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar-x/$name/AndroidManifest.xml" | head -n 1)")
	if [ -d "aar-x/$name/res" ]; then
		find "aar-x/$name/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
		res+=(-S "aar-x/$name/res")
	fi
done
rm -rf classes/META-INF test-classes/META-INF
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
