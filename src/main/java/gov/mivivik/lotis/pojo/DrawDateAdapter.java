package gov.mivivik.lotis.pojo;

import java.util.List;

/**
 * The draw dates list: a ListAdapter of date strings with its filter.
 */
public class DrawDateAdapter extends ListAdapter {

    public DrawDateAdapter(List<String> drawDates, OnLotteryClickListener listener) {
        super(drawDates, listener);
    }
}
