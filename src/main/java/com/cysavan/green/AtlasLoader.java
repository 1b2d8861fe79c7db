/*
 * Parses an asset text file into an in-memory list of pixel rectangles, kept until release clears
 * it. Each nonblank line becomes one region appended in file order, so index i is the i-th
 * nonblank line. Calling load again appends to the list. A read failure is logged and ends
 * reading, and regions parsed before it are kept.
 */
package com.cysavan.green;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the atlas list: one region a line, "x y width height", in the order LiveWallpaper indexes
 * them. Blank lines are skipped.
 */
public class AtlasLoader {

	private ArrayList<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public void load(Context context, String asset) {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty()) continue;
				// Fields past the fourth are ignored. A line with fewer than four fields, or one
				// that isn't an integer, throws out of load, because only IOException is caught.
				String[] fields = line.trim().split("\\s+");
				AtlasRegion region = new AtlasRegion();
				region.x = Integer.parseInt(fields[0]);
				region.y = Integer.parseInt(fields[1]);
				region.width = Integer.parseInt(fields[2]);
				region.height = Integer.parseInt(fields[3]);
				regions.add(region);
			}
		} catch (IOException e) {
			Log.e("AtlasLoader", "Cannot read " + asset, e);
		}
	}

	public int size() { return regions.size(); }

	public AtlasRegion get(int i) { return regions.get(i); }

	public void release() { regions.clear(); }
}
