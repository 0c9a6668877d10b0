/*
 * Builds POI rich text for one XSSF workbook from EMF labels. resolveStyledLabel obtains a
 * StyledString or plain text for an object, toRichTextValue dispatches on that result, and
 * toRichText maps each styled fragment to a run with its own font. concatenate joins two rich
 * strings with a separator and, when both are XSSF strings, re-applies their formatting runs at
 * shifted offsets. All fonts are created in the bound workbook.
 */
package app.table.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.RichTextString;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.emf.edit.provider.IItemStyledLabelProvider;
import org.eclipse.emf.edit.provider.StyledString;

/**
 * Utility to convert EMF {@link StyledString}s to Apache POI {@link RichTextString}.
 */
public class RichTextConverter {
    
    private final XSSFWorkbook workbook;
    private final CreationHelper creationHelper;
    
    public RichTextConverter(XSSFWorkbook workbook) {
        this.workbook = workbook;
        creationHelper = workbook.getCreationHelper();
    }
    
    public RichTextString toRichText(StyledString styledString) {
        StringBuffer text = new StringBuffer();
        List<FontRun> fontRuns = new ArrayList<>();
        int idx = 0;
        // idx tracks the running text length, so each fragment's run covers [idx, idx + length);
        // fragments "ab" and "cde" give runs 0–2 and 2–5.
        for (Iterator<StyledString.Fragment> i = styledString.iterator(); i.hasNext(); ) {
            final StyledString.Fragment fragment = i.next();
            String str = fragment.getString();
            text.append(str);
            fontRuns.add(new FontRun(idx, idx + str.length(), createFont(fragment.getStyle())));
            idx += str.length();
        }
        // Fonts are applied only after the whole text exists, because the runs index into the
        // finished string.
        RichTextString richText = workbook.getCreationHelper().createRichTextString(text.toString());
        for (FontRun fr : fontRuns) {
            richText.applyFont(fr.start, fr.end, fr.font);
        }
        return richText;
    }
    
    private Font createFont(StyledString.Style style) {
        // Each fragment gets a new workbook font, and only the foreground colour of the style is
        // carried over.
        XSSFFont font = workbook.createFont();
        if (style.getForegroundColor() != null) {
            Color awtColor = new ColorConverter(null,null).toAwtColor(style.getForegroundColor());
            XSSFColor color = new XSSFColor(awtColor);
            font.setColor(color);
        }
        return font;
    }

    public RichTextString createString(String value) {
        return creationHelper.createRichTextString(value);
    }

    public RichTextString toRichTextValue(Object value) {
        if (value instanceof StyledString) {
            return toRichText((StyledString)value);
        } else if (value instanceof String) {
            return createString((String)value);
        }
        // Values of any other type give null.
        return null;
    }

    public RichTextString concatenate(RichTextString s1, RichTextString s2, String separator) {
        // The plain text is joined first; formatting is copied only when both inputs are XSSF rich
        // strings, otherwise the result has no runs.
        RichTextString s3 = creationHelper.createRichTextString(s1.getString() + separator + s2.getString());
        if (s1 instanceof XSSFRichTextString && s2 instanceof XSSFRichTextString) {
            XSSFRichTextString xs1 = (XSSFRichTextString)s1;
            XSSFRichTextString xs2 = (XSSFRichTextString)s2;
            copyFontRuns(xs1, s3, 0);
            // The second string's runs shift by the first string's length plus the separator
            // length: with "ab" and "\n", a run at 0–3 in the second string lands at 3–6.
            copyFontRuns(xs2, s3, xs1.getString().length() + separator.length());
        }
        return s3;
    }

    private void copyFontRuns(XSSFRichTextString source, RichTextString target, int offset) {
        for (int i = 0; i < source.numFormattingRuns(); i++) {
            XSSFFont font = source.getFontOfFormattingRun(i);
            // Runs without a font of their own are skipped, leaving that range in the default
            // font.
            if (font != null) {
                int start = source.getIndexOfFormattingRun(i) + offset;
                int end = start + source.getLengthOfFormattingRun(i);
                target.applyFont(start, end, font);
            }
        }
    }

    public Object resolveStyledLabel(Object object) {
        // Falls back in order: the styled label provider first, then the text label provider if no
        // StyledString came back; if neither adapter exists, the initial value is returned.
        Object text = "";
        final IItemStyledLabelProvider styledLabelProvider = (IItemStyledLabelProvider) AdapterUtil.adapt(object, IItemStyledLabelProvider.class);
        if (styledLabelProvider != null) {
            text = styledLabelProvider.getStyledText(object);
        }
        if (!(text instanceof StyledString)) {
            final TextLabelProvider labelProvider = (TextLabelProvider) AdapterUtil.adapt(object, TextLabelProvider.class);
            if (labelProvider != null) {
                text = labelProvider.getText(object, LabelMode.DEFAULT);
            }
        }
        return text;
    }

    /**
     * A half-open character range [start, end) and the font to apply to it.
     */
    private static class FontRun {
        int start;
        int end;
        Font font;

        public FontRun(int start, int end, Font font) {
            this.start = start;
            this.end = end;
            this.font = font;
        }
    }
}
