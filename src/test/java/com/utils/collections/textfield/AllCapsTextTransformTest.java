/*
 * Checks that AllCapsTextTransform changes only what an EditText displays: the laid-out text is in
 * capitals while getText keeps what was typed. It also checks that an empty field displays empty
 * text.
 */
package com.utils.collections.textfield;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AllCapsTextTransformTest {

    /** An edit field shows its text in capitals and keeps what was typed; an empty one stays empty. */
    @Test
    public void fieldShowsCapitalsAndKeepsTheText() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // The width matches the exact 400 px measure spec used in shown, so the text lays out in
        // that width.
        field.setLayoutParams(new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        field.setTransformationMethod(new AllCapsTextTransform());
        field.setText("Oxford shirt");
        assertEquals("OXFORD SHIRT", shown(field));
        // The transformation does not touch the stored text.
        assertEquals("Oxford shirt", field.getText().toString());
        field.setText("");
        assertEquals("", shown(field));
    }

    /**
     * getLayout is built only by measuring, so the helper measures and lays the field out and then
     * reads the transformed text from the Layout.
     */
    private static String shown(EditText field) {
        field.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        field.layout(0, 0, field.getMeasuredWidth(), field.getMeasuredHeight());
        return field.getLayout().getText().toString();
    }
}
