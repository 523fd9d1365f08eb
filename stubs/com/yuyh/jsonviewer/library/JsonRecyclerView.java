// Stand-in for JsonViewer (com.yuyh.jsonviewer.library.JsonRecyclerView): shows a JSON object or
// array as indented text rows, one row per line; the text size can be set and, when scaling is
// enabled, changed with a two-finger pinch.
package com.yuyh.jsonviewer.library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the JSON as plain monospaced text rows, one for each line of the four-space-indented form,
 * with no colours and no folding, unlike JsonViewer, which colours keys and values and lets the
 * user collapse and expand each object and array; bindJson and setTextSize both rebind every row,
 * and a pinch with scaling enabled goes through setTextSize.
 */
public class JsonRecyclerView extends RecyclerView {

    private final List<String> rows = new ArrayList<>();
    private float textSizeSp = 14;
    private boolean scaleEnable;
    private final ScaleGestureDetector scaleDetector;

    public JsonRecyclerView(Context context) {
        this(context, null);
    }

    public JsonRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new RowAdapter());
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setTextSize(textSizeSp * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Throws IllegalArgumentException("jsonStr is illegal.") unless the text is a JSON object or array. */
    public void bindJson(String jsonStr) {
        String text = jsonStr == null ? "" : jsonStr.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(4);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(4);
            } else {
                throw new IllegalArgumentException("jsonStr is illegal.");
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("jsonStr is illegal.");
        }
        rows.clear();
        rows.addAll(Arrays.asList(text.split("\n")));
        getAdapter().notifyDataSetChanged();
    }

    /** Text size of the rows, in sp. */
    public void setTextSize(float sizeSp) {
        textSizeSp = sizeSp;
        getAdapter().notifyDataSetChanged();
    }

    public void setScaleEnable(boolean enable) {
        scaleEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (scaleEnable && e.getPointerCount() > 1) {
            return scaleDetector.onTouchEvent(e);
        }
        return super.onTouchEvent(e);
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTypeface(Typeface.MONOSPACE);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView row = (TextView) holder.itemView;
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            row.setText(rows.get(position));
        }
    }
}
