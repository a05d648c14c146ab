/*
 * Patch document mutation: only the fields named in mask are copied from value into the document,
 * followed by the field transform results, so a transform wins when both touch the same path.
 * applyToLocalView uses locally computed transform results and keeps the document's version, while
 * applyToRemoteDocument uses the server's transform results and version. Both first verify the key
 * and skip the write when the precondition fails.
 */
package unnamed;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class PatchMutation extends DocumentMutation {

    public final DocumentData value;
    public final FieldMask mask;

    /**
     * Starts with an empty transform list.
     */
    public PatchMutation(PathHolder2 key, DocumentData value, FieldMask mask, MutationPrecondition precondition) {
        this(key, value, mask, precondition, new ArrayList());
    }

    public PatchMutation(PathHolder2 key, DocumentData value, FieldMask mask, MutationPrecondition precondition, List list) {
        super(key, precondition, list);
        this.value = value;
        this.mask = mask;
    }

    @Override
    public final FieldMask applyToLocalView(MutableDocumentState documentState, FieldMask previousMask, Timestamp localWriteTime) {
        verifyKeyMatches(documentState);
        if (!precondition.isValidFor(documentState)) {
            return previousMask;
        }
        HashMap transformedValues = localTransformResults(localWriteTime, documentState);
        HashMap map = getPatchValues();
        DocumentData data = documentState.data;
        data.setAll(map);
        data.setAll(transformedValues);
        documentState.convertToFoundDocument(documentState.version, documentState.data);
        documentState.state = 1;
        // A null previous mask stays null; otherwise the result is the union of the previous mask,
        // this mutation's mask and every transform's field path, so {a} plus mask {b} plus a
        // transform on c gives {a, b, c}.
        if (previousMask == null) {
            return null;
        }
        HashSet combinedPaths = new HashSet(previousMask.paths);
        combinedPaths.addAll(mask.paths);
        ArrayList transformPaths = new ArrayList();
        for (FieldTransform sft : (List<FieldTransform>) fieldTransforms) {
            transformPaths.add(sft.fieldPath);
        }
        combinedPaths.addAll(transformPaths);
        return new FieldMask(combinedPaths);
    }

    @Override
    public final void applyToRemoteDocument(MutableDocumentState documentState, MutationResult mutationResult) {
        verifyKeyMatches(documentState);
        if (!precondition.isValidFor(documentState)) {
            // On a failed precondition the server's version is still adopted, the data is emptied,
            // and the document gets type 4 and state 2.
            documentState.version = mutationResult.version;
            documentState.documentType = 4;
            documentState.data = new DocumentData();
            documentState.state = 2;
            return;
        }
        HashMap transformedValues = serverTransformResults(documentState, mutationResult.transformResults);
        DocumentData data = documentState.data;
        data.setAll(getPatchValues());
        data.setAll(transformedValues);
        data = documentState.data;
        // The version comes from the server result rather than from the document.
        documentState.convertToFoundDocument(mutationResult.version, data);
        documentState.state = 2;
    }

    @Override
    public final FieldMask getFieldMask() {
        return mask;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && PatchMutation.class == o.getClass()) {
            PatchMutation pms = (PatchMutation) o;
            boolean base = hasSameKeyAndPrecondition(pms);
            // Equality covers key, precondition, value and transforms, and the hash uses key,
            // precondition and value, which stays consistent with equals.
            return base && value.equals(pms.value) &&
                    fieldTransforms.equals(pms.fieldTransforms);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = keyAndPreconditionHashCode();
        result = (result * 31) + value.hashCode();
        return result;
    }

    /**
     * Builds path-to-value entries for each mask path by reading that path from value; the empty
     * path is skipped.
     */
    public final HashMap getPatchValues() {
        HashMap field = new HashMap();
        for (DescriptorValue path : (HashSet<DescriptorValue>) mask.paths) {
            if (!path.isEmpty()) {
                field.put(path, value.get(path));
            }
        }
        return field;
    }

    @Override
    public final String toString() {
        return "PatchMutation{" + keyAndPreconditionString() + ", mask=" + mask + ", value=" + value + "}";
    }
}
