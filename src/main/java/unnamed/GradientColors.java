/*
 * Holds an ordered list of packed colour stops, black then white by default, and builds lookup
 * tables that interpolate linearly between consecutive stops. buildLut splits the entries evenly
 * among the segments and returns red, green and blue arrays in a ChannelBuffer, or null when there
 * are fewer than two stops.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class GradientColors {
    public List<Integer> colors;

    public GradientColors() {
        colors = new ArrayList<Integer>();
        colors.add(Color.BLACK);
        colors.add(Color.WHITE);
    }

    /**
     * Keeps the given list itself, so later changes to that list affect the next buildLut.
     */
    public GradientColors(List<Integer> colors) {
        this.colors = colors;
    }

    public final ChannelBuffer buildLut(int numEntries) {
        if (colors == null || colors.size() < 2) {
            return null;
        }
        ChannelBuffer channel = new ChannelBuffer(numEntries);

        int[] lutR = channel.red;
        int[] lutG = channel.green;
        int[] lutB = channel.blue;

        int segments = colors.size() - 1;
        // Entries per segment, rounded down; 3 stops and 256 entries give 2 segments of 128.
        int stride = numEntries / segments;
        float factor = 1.0f / stride;

        int startColor = colors.get(0);
        // Alpha is masked off, and only the RGB bytes of each stop are used.
        int startR = (startColor & 0x00ff0000) >> 16;
        int startG = (startColor & 0x0000ff00) >> 8;
        int startB = (startColor & 0x000000ff);

        int j = 0;
        for (int i = 1; i < colors.size(); i++) {
            int endColor = colors.get(i);
            int endR = (endColor & 0x00ff0000) >> 16;
            int endG = (endColor & 0x0000ff00) >> 8;
            int endB = (endColor & 0x000000ff);

            for (int k = 0; k < stride; k++) {
                float v = factor * k;
                // v runs from 0 up to (stride − 1) / stride. Each segment therefore starts exactly
                // at its start stop and ends just short of its end stop. With black to white over
                // 256 entries, entry 255 is (int)(255 × 255/256) = 254.
                int r = startR + (int) ((endR - startR) * v);
                int g = startG + (int) ((endG - startG) * v);
                int b = startB + (int) ((endB - startB) * v);

                if (r > 255)
                    r = 255;
                else if (r < 0)
                    r = 0;

                if (g > 255)
                    g = 255;
                else if (g < 0)
                    g = 0;

                if (b > 255)
                    b = 255;
                else if (b < 0)
                    b = 0;

                lutR[j] = r;
                lutG[j] = g;
                lutB[j] = b;
                j++;
            }
            // The end stop becomes the next segment's start.
            startR = endR;
            startG = endG;
            startB = endB;
        }

        // Rounding down can leave entries after j. Each of them is filled, copied from
        // the one before. E.g. 3 stops and 257 entries fill 256, then copy into index 256.
        while (j < numEntries) {
            lutR[j] = lutR[j - 1];
            lutG[j] = lutG[j - 1];
            lutB[j] = lutB[j - 1];
            j++;
        }

        return channel;
    }

}
