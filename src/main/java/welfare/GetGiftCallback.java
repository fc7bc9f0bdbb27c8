/*
 * Marks one daily task row as claimed once the presenter reports success, changing that row's
 * button in place.
 */
package welfare;

import android.view.View;
import android.widget.TextView;

import com.jhq.fenai.R;
import app.mission.MissionTargetPresenter;

class GetGiftCallback implements MissionTargetPresenter.TargetClaimListener {
    final GetGiftClickListener owner;

    GetGiftCallback(GetGiftClickListener listener) {
        this.owner = listener;
    }

    public void onClaimed(TextView textView) {
        // Removing the listener stops a second claim for the same gift, and the button then looks
        // like an already drawn row in showDayStyle.
        this.owner.button.setOnClickListener((View.OnClickListener)null);
        this.owner.button.setBackgroundDrawable(this.owner.owner.getActivity().getResources().getDrawable(R.drawable.welfare_is_draw));
        this.owner.button.setText(R.string.got);
    }
}
