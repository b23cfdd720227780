package app.callbacks;

import com.pp.pdfviewer.PDFListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two unrelated suppliers selected by kind. Any kind other than 0 builds the name map.
 */
public final class SuggestedNamesProvider implements mb.a_2 {

    public final int kind;
    public final Object target;
    public final Object data;

    public SuggestedNamesProvider(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        Object data = this.data;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PDFListActivity listActivity = (PDFListActivity) target;
                String path = (String) data;
                boolean isRunning = PDFListActivity.isRunning;
                listActivity.openPdfAt(path);
                // A missing key counts from 0, so the first open stores 1. commit() writes
                // synchronously.
                String openCountKey = "pdf_open_count_key";
                int count = listActivity.prefs.preferences.getInt(openCountKey, 0) + 1;
                listActivity.prefs.editor.putInt(openCountKey, count).commit();
                return null;
            }
            default: {
                // Maps each alternative name to the index of the element that declares it.
                ic.d_2 descriptor = (ic.d_2) target;
                lc.b_2 json = (lc.b_2) data;
                Map result = new LinkedHashMap();
                mc.f_2.e(descriptor, json);
                int elementCount = descriptor.f();
                for (int i = 0; i < elementCount; i++) {
                    Iterable elementAnnotations = descriptor.i(i);
                    ArrayList jsonNameAnnotations = new ArrayList();
                    for (Object annotation : elementAnnotations) {
                        if (annotation instanceof lc.e_2) {
                            jsonNameAnnotations.add(annotation);
                        }
                    }
                    Object matchingAnnotation;
                    // Only an element with exactly one lc.e_2 annotation contributes names.
                    // Elements with none or several are skipped.
                    if (jsonNameAnnotations.size() == 1) {
                        int index = 0;
                        matchingAnnotation = jsonNameAnnotations.get(index);
                    } else {
                        matchingAnnotation = null;
                    }
                    lc.e_2 alternateName = (lc.e_2) matchingAnnotation;
                    if (alternateName != null) {
                        String[] names = alternateName.names();
                        if (names != null) {
                            String unit;
                            for (String name : names) {
                                // This only chooses the wording of the error message.
                                if (nb.i_2.a(descriptor.e(), ic.f_2.d)) {
                                    unit = "enum value";
                                } else {
                                    unit = "property";
                                }
                                // A name already claimed throws gc.d_2 naming both elements. For
                                // example, "id" on elements 0 and 2 fails at element 2. A name
                                // repeated within one element fails the same way.
                                if (result.containsKey(name)) {
                                    int indexValue = ((Number) za.u_2.u(name, result)).intValue();
                                    String elementName = descriptor.g(i);
                                    String conflictElementName = descriptor.g(indexValue);
                                    String message =
                                            "The suggested name '" + name + "' for " + unit + " " + elementName + " is already one of the names for " + unit + " " + conflictElementName + " in " + descriptor;
                                    gc.d_2 invalidPropertyNamesException =
                                            new gc.d_2(message);
                                    throw invalidPropertyNamesException;
                                }
                                // LinkedHashMap keeps the names in the order they were first seen.
                                result.put(name, i);
                            }
                        }
                    }
                }
                // An empty map is replaced by za.r_2.x.
                if (result.isEmpty()) {
                    return za.r_2.x;
                }
                return result;
            }
        }
    }
}
