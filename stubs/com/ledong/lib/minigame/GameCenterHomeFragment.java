/* Stand-in for the game platform SDK (com.mgc.leto.game.base, com.ledong.lib), which is not rebuilt: it lets the app's game tab run. */
package com.ledong.lib.minigame;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class GameCenterHomeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("游戏中心");
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
