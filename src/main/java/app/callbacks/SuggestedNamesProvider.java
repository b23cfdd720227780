/*
 * A Function0 whose invoke() does one of two unrelated jobs, chosen by kind. Kind 0 opens a PDF
 * path in PDFListActivity, bumps a stored open counter, and returns null. Any other kind builds,
 * for a kotlinx.serialization descriptor, a map from each alternative name in a JsonNames
 * annotation to the index of the element that declares it. It throws JsonException if one name is
 * claimed twice.
 */
package app.callbacks;

import com.pp.pdfviewer.PDFListActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.internal.JsonException;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

public final class SuggestedNamesProvider implements Function0 {

    public final int kind;
    public final Object target;
    public final Object data;

    public SuggestedNamesProvider(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object data = this.data;
        Object target = this.target;
        switch (kind) {
            case 0: {
                PDFListActivity listActivity = (PDFListActivity) target;
                String path = (String) data;
                listActivity.openPdfAt(path);
                String openCountKey = "pdf_open_count_key";
                // The counter reads pdf_open_count_key with a default of 0, so the first open
                // stores 1. commit() writes synchronously on the calling thread.
                int count = listActivity.prefs.preferences.getInt(openCountKey, 0) + 1;
                listActivity.prefs.editor.putInt(openCountKey, count).commit();
                return null;
            }
            default: {
                SerialDescriptor descriptor = (SerialDescriptor) target;
                Json json = (Json) data;
                // LinkedHashMap keeps insertion order, so the names come out in element order and,
                // within an element, in annotation order.
                Map result = new LinkedHashMap();
                JsonNamesMapKt.namingStrategy(descriptor, json);
                int elementCount = descriptor.getElementsCount();
                for (int i = 0; i < elementCount; i++) {
                    Iterable elementAnnotations = descriptor.getElementAnnotations(i);
                    ArrayList jsonNameAnnotations = new ArrayList();
                    for (Object annotation : elementAnnotations) {
                        if (annotation instanceof JsonNames) {
                            jsonNameAnnotations.add(annotation);
                        }
                    }
                    Object matchingAnnotation;
                    // Only an element with exactly one JsonNames annotation contributes names.
                    // Elements with none or several are skipped.
                    if (jsonNameAnnotations.size() == 1) {
                        matchingAnnotation = jsonNameAnnotations.get(0);
                    } else {
                        matchingAnnotation = null;
                    }
                    JsonNames alternateName = (JsonNames) matchingAnnotation;
                    if (alternateName != null) {
                        String[] names = alternateName.names();
                        if (names != null) {
                            String unit;
                            for (String name : names) {
                                // The wording of the error message depends on the descriptor's
                                // kind: enums say enum value, everything else says property.
                                if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
                                    unit = "enum value";
                                } else {
                                    unit = "property";
                                }
                                // A name already claimed throws JsonException naming both elements. For
                                // example, "id" on elements 0 and 2 fails at element 2. A name
                                // repeated within one element fails the same way.
                                if (result.containsKey(name)) {
                                    // The stored value is the boxed element index put below, read
                                    // back to name the element that claimed the name first.
                                    int indexValue = ((Number) MapsKt.getValue(result, name)).intValue();
                                    String elementName = descriptor.getElementName(i);
                                    String conflictElementName = descriptor.getElementName(indexValue);
                                    String message =
                                            "The suggested name '" + name + "' for " + unit + " " + elementName + " is already one of the names for " + unit + " " + conflictElementName + " in " + descriptor;
                                    throw new JsonException(message);
                                }
                                result.put(name, i);
                            }
                        }
                    }
                }
                // An empty map is replaced by MapsKt.emptyMap.
                if (result.isEmpty()) {
                    return MapsKt.emptyMap();
                }
                return result;
            }
        }
    }
}
