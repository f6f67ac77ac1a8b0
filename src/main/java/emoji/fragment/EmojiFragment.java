/*
 * Shows 56 emoji, consecutive code points from FIRST, in a seven-column grid of eight rows built
 * in code. A tap asks findHost for a receiver and passes it the tapped string; a callback set
 * through the setter takes priority, and otherwise the nearest ancestor view that implements
 * OnHostCallBack is used.
 */
package emoji.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情字符排成网格，点一个就交给宿主（OnHostCallBack）
 */
public class EmojiFragment extends Fragment {
    /** 😀 起的一组笑脸表情 */
    private static final int FIRST = 0x1F600;
    private static final int COUNT = 56;

    private OnHostCallBack mOnHostCallBack;

    public void setOnHostCallBack(OnHostCallBack onHostCallBack) {
        mOnHostCallBack = onHostCallBack;
    }

    private static List<String> emojis() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            // Character.toChars gives a surrogate pair for code points above U+FFFF, so each
            // string here is two chars long.
            list.add(new String(Character.toChars(FIRST + i)));
        }
        return list;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(7);
        // Resource id 0 is never inflated, because getView is overridden and builds its own
        // TextView.
        grid.setAdapter(new ArrayAdapter<String>(inflater.getContext(), 0, emojis()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView tv = (TextView) convertView;
                // Styling is applied only when a new view is made; a recycled view keeps its
                // styling and only gets new text.
                if (tv == null) {
                    tv = new TextView(parent.getContext());
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    int pad = (int) (6 * parent.getResources().getDisplayMetrics().density);
                    tv.setPadding(0, pad, 0, pad);
                }
                tv.setText(getItem(position));
                return tv;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnHostCallBack host = findHost();
                if (host != null) {
                    // When no host is found, the tap is ignored.
                    host.postEmoji((String) parent.getItemAtPosition(position));
                }
            }
        });
        return grid;
    }

    /**
     * 没有设置宿主时（如界面重建后）取包含本面板的 OnHostCallBack 控件
     */
    private OnHostCallBack findHost() {
        if (mOnHostCallBack != null) {
            return mOnHostCallBack;
        }
        // The search starts at the grid's parent and climbs; getView() is null before onCreateView
        // and after the view is destroyed, and then no host is found.
        ViewParent p = getView() == null ? null : getView().getParent();
        while (p != null && !(p instanceof OnHostCallBack)) {
            p = p.getParent();
        }
        return (OnHostCallBack) p;
    }
}
