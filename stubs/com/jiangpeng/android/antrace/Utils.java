// Stand-in for com.jiangpeng.android.antrace.Utils (a potrace port with native code), which no
// registry here serves. It does the same job in plain Java: threshold and grayScale fill the output
// bitmap, traceImage follows the outlines of the dark pixels (luminance below 128) along pixel edges
// and keeps them, and saveSVG writes them as SVG path data in glyph units (400 per image height,
// y up, baseline 80 above the bottom). The file starts with the frame of the glyph box
// ("M0 0L400 0L400 -400L0 -400z") followed by the glyph's own outlines, which is the layout the
// handwriting font job reads (the text after the first "-400z").
package com.jiangpeng.android.antrace;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {
    private static final int UNITS = 400;
    private static final int DESCENT = 80;

    /** Outlines of the last traceImage, each a closed polygon of pixel-corner points {x, y}. */
    private static List<List<int[]>> lastOutlines = new ArrayList<>();

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] data = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(data, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return data;
    }

    /** Pixels brighter than t become white, the others black. */
    public static void threshold(Bitmap input, int t, Bitmap output) {
        int[] data = pixels(input);
        for (int i = 0; i < data.length; i++) {
            data[i] = luminance(data[i]) > t ? Color.WHITE : Color.BLACK;
        }
        output.setPixels(data, 0, input.getWidth(), 0, 0, input.getWidth(), input.getHeight());
    }

    public static void grayScale(Bitmap input, Bitmap output) {
        int[] data = pixels(input);
        for (int i = 0; i < data.length; i++) {
            int l = luminance(data[i]);
            data[i] = Color.argb(Color.alpha(data[i]), l, l, l);
        }
        output.setPixels(data, 0, input.getWidth(), 0, 0, input.getWidth(), input.getHeight());
    }

    public static synchronized Path traceImage(Bitmap input) {
        int w = input.getWidth();
        int h = input.getHeight();
        int[] data = pixels(input);
        boolean[] ink = new boolean[w * h];
        for (int i = 0; i < data.length; i++) {
            ink[i] = Color.alpha(data[i]) > 0 && luminance(data[i]) < 128;
        }
        // Directed boundary edges with the ink on their right (clockwise around ink in screen
        // coordinates), keyed by their start corner.
        Map<Long, List<int[]>> edges = new HashMap<>();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (!ink[y * w + x]) {
                    continue;
                }
                if (y == 0 || !ink[(y - 1) * w + x]) addEdge(edges, x, y, x + 1, y);
                if (x == w - 1 || !ink[y * w + x + 1]) addEdge(edges, x + 1, y, x + 1, y + 1);
                if (y == h - 1 || !ink[(y + 1) * w + x]) addEdge(edges, x + 1, y + 1, x, y + 1);
                if (x == 0 || !ink[y * w + x - 1]) addEdge(edges, x, y + 1, x, y);
            }
        }
        List<List<int[]>> outlines = new ArrayList<>();
        for (Long start : new ArrayList<>(edges.keySet())) {
            while (edges.containsKey(start) && !edges.get(start).isEmpty()) {
                List<int[]> loop = new ArrayList<>();
                int[] edge = take(edges, start);
                int[] first = {edge[0], edge[1]};
                loop.add(first);
                while (edge != null && !(edge[2] == first[0] && edge[3] == first[1])) {
                    loop.add(new int[]{edge[2], edge[3]});
                    edge = take(edges, key(edge[2], edge[3]));
                }
                outlines.add(simplify(loop));
            }
        }
        lastOutlines = outlines;
        Path path = new Path();
        for (List<int[]> outline : outlines) {
            path.moveTo(outline.get(0)[0], outline.get(0)[1]);
            for (int i = 1; i < outline.size(); i++) {
                path.lineTo(outline.get(i)[0], outline.get(i)[1]);
            }
            path.close();
        }
        return path;
    }

    private static long key(int x, int y) {
        return ((long) x << 32) | (y & 0xffffffffL);
    }

    private static void addEdge(Map<Long, List<int[]>> edges, int x0, int y0, int x1, int y1) {
        edges.computeIfAbsent(key(x0, y0), k -> new ArrayList<>()).add(new int[]{x0, y0, x1, y1});
    }

    private static int[] take(Map<Long, List<int[]>> edges, long key) {
        List<int[]> list = edges.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        int[] edge = list.remove(list.size() - 1);
        if (list.isEmpty()) {
            edges.remove(key);
        }
        return edge;
    }

    /** Drops the corners that lie on a straight run. */
    private static List<int[]> simplify(List<int[]> loop) {
        List<int[]> result = new ArrayList<>();
        int n = loop.size();
        for (int i = 0; i < n; i++) {
            int[] prev = loop.get((i + n - 1) % n);
            int[] cur = loop.get(i);
            int[] next = loop.get((i + 1) % n);
            long cross = (long) (cur[0] - prev[0]) * (next[1] - cur[1]) - (long) (cur[1] - prev[1]) * (next[0] - cur[0]);
            if (cross != 0) {
                result.add(cur);
            }
        }
        return result.isEmpty() ? loop : result;
    }

    public static synchronized boolean saveSVG(String filename, int w, int h) {
        float scale = (float) UNITS / Math.max(1, h);
        StringBuilder sb = new StringBuilder();
        sb.append("M0 0L").append(UNITS).append(" 0L").append(UNITS).append(" -").append(UNITS)
                .append("L0 -").append(UNITS).append("z\n");
        for (List<int[]> outline : lastOutlines) {
            for (int i = 0; i < outline.size(); i++) {
                int[] p = outline.get(i);
                sb.append(i == 0 ? "M" : "L")
                        .append(Math.round(p[0] * scale)).append(' ')
                        .append(Math.round((h - p[1]) * scale) - DESCENT);
            }
            sb.append("z\n");
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8)) {
            writer.write(sb.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized void clearState() {
        lastOutlines = new ArrayList<>();
    }
}
