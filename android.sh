#!/bin/sh
# Run by Maven in generate-sources: unpacks the copied AARs onto the class paths, makes R and
# the resource APK with aapt, and tells Robolectric where that APK is.
set -e
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar generated-sources/r classes test-classes/com/android/tools
res=""
pkgs=""
for kind in main test; do
	out=classes
	if [ $kind = test ]; then out=test-classes; fi
	for a in aars/$kind/*.aar; do
		d=aar/$(basename "$a" .aar)
		unzip -qo "$a" -d "$d"
		for j in "$d"/classes.jar "$d"/libs/*.jar; do
			if [ -f "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d $out; fi
		done
		if [ $kind = main ]; then
			if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
			if [ -s "$d/R.txt" ]; then pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
		fi
	done
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
	--extra-packages "$(echo $pkgs | tr ' ' '\n' | sort -u | paste -sd: -)" \
	-J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.cyromex.infinitemonkey\n' \
	"$PWD/resources.ap_" "$(cd .. && pwd)/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
