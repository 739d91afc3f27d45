// Stand-in for the app's backend (see StandInServer): writes the small plain PDFs it serves
// (report, invoice, sample report): one A4 page of text in Helvetica, optionally with an outline.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Pdf {

    /**
     * A one-page PDF with a title, lines of text and, when ring is given, the outline of the
     * ring's [lon, lat] points fitted into a box below the text. Characters outside Latin-1
     * become '?', as the standard fonts have no others.
     */
    public static byte[] page(String title, List<String> lines, double[][] ring) {
        StringBuilder c = new StringBuilder();
        c.append("BT /F1 18 Tf 50 790 Td (").append(esc(title)).append(") Tj ET\n");
        c.append("BT /F1 11 Tf 15 TL 50 760 Td\n");
        for (String line : lines) {
            c.append("(").append(esc(line)).append(") Tj T*\n");
        }
        c.append("ET\n");
        if (ring != null) {
            double minX = ring[0][0], maxX = minX, minY = ring[0][1], maxY = minY;
            for (double[] p : ring) {
                minX = Math.min(minX, p[0]);
                maxX = Math.max(maxX, p[0]);
                minY = Math.min(minY, p[1]);
                maxY = Math.max(maxY, p[1]);
            }
            double scale = 250 / Math.max(Math.max(maxX - minX, maxY - minY), 1e-9);
            c.append("0 0 0.6 RG 1.5 w\n");
            for (int i = 0; i < ring.length; i++) {
                double x = 50 + (ring[i][0] - minX) * scale, y = 150 + (ring[i][1] - minY) * scale;
                c.append(String.format(java.util.Locale.ROOT, "%.2f %.2f %s\n", x, y, i == 0 ? "m" : "l"));
            }
            c.append("h S\n");
        }
        byte[] content = c.toString().getBytes(StandardCharsets.ISO_8859_1);
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        objects.add("<< /Length " + content.length + " >>\nstream\n" + new String(content, StandardCharsets.ISO_8859_1) + "endstream");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "%PDF-1.4\n");
        int[] offsets = new int[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.size();
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            x.append(String.format("%010d 00000 n \n", offset));
        }
        x.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, x.toString());
        return out.toByteArray();
    }

    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char ch : (s == null ? "" : s).toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 32 || ch > 255) b.append('?');
            else b.append(ch);
        }
        return b.toString();
    }

    static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
