/*
 * Popup asking the user to grant permissions. The positive button opens PermissionRequestActivity
 * with the permission list, and the negative button closes the popup. Its PopupData carries the
 * permissions at index 0, the message at 1, the title at 2 and an optional PermissionEventReporter
 * at 3. The reporter, if any, is told of the show and of each click, and is dropped on hide.
 */
package app.popup3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.event.app.PermissionEventReporter;
import com.bralerix.ui.PermissionRequestActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class PermissionPopup extends AbstractPopup implements View.OnClickListener {
    private String[] permissions;
    private TextView negativeButton;
    private TextView positiveButton;
    private TextView contentText;
    private TextView titleText;
    private PermissionEventReporter reporter;

    /**
     * Non-null data with a String[] at index 0 is required, or an IllegalArgumentException is
     * thrown. Indexes 1 and 2 are cast to String, so a missing entry passes null to setText and
     * another type throws ClassCastException. The text views already exist here because
     * AbstractPopup inflates the view before calling onDataBound.
     */
    @Override
    public void onDataBound(@Nullable PopupData data) {
        if (data == null) {
            throw new IllegalArgumentException("data can NOT be null");
        }
        Object permissions = data.getData(0);
        if (permissions instanceof String[]) {
            this.permissions = (String[]) permissions;
        } else {
            throw new IllegalArgumentException("data.getData(0) must be String[]");
        }
        String content = (String) data.getData(1);
        contentText.setText(content);
        String title = (String) data.getData(2);
        titleText.setText(title);
        Object eventReporterObj = data.getData(3);
        // A missing or foreign object at index 3 leaves reporter null, since onHidden cleared it
        // after the previous show.
        if (eventReporterObj instanceof PermissionEventReporter) {
            reporter = (PermissionEventReporter) eventReporterObj;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_popup_permission_request;
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            // The reporter, possibly null, is added to the intent under event_reporter; the
            // positive click is reported after the activity is started.
            Intent intent = PermissionRequestActivity.newIntent(v.getContext(), permissions);
            intent.putExtra("event_reporter", reporter);
            v.getContext().startActivity(intent);
            if (reporter != null) {
                reporter.reportPositiveClick(v.getContext());
            }
            dismiss();
        } else if (v == negativeButton) {
            if (reporter != null) {
                reporter.reportNegativeClick(v.getContext());
            }
            dismiss();
        }
    }

    @Override
    protected void onViewCreated(Context context) {
        super.onViewCreated(context);
        contentText = view.findViewById(com.gyf.immersionbar.R.id.content);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        titleText = view.findViewById(androidx.media.R.id.title);
        positiveButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        negativeButton.setTextColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        setTouchable(false);
    }

    @Override
    protected void onHidden(Bundle bundle) {
        super.onHidden(bundle);
        reporter = null;
    }

    @Override
    protected void onShown(ViewGroup container, View popView, PopupData data) {
        super.onShown(container, popView, data);
        if (reporter != null) {
            reporter.reportShow(container.getContext());
        }
    }
}
