/*
 * One tick of the rain adds a random batch of flakes to BonusRainDialog.flakesView and reposts the
 * ticker. Once every list item has a flake, it swaps the ticker for a delayed end message.
 */
package com.zenbenix.dgo.view;

import com.zenbenix.dgo.utils.SharedPrefs;

import java.util.Random;

class RainTickTask implements Runnable {

    final RainStarter owner;

    RainTickTask(RainStarter owner) {this.owner = owner;}

    @Override
    public void run(){
        // adds a random batch of flakes, never more than the list holds
        Random random = new Random();
        int interval =100+ random.nextInt(400);
        int size = BonusRainDialog.rainList==null? 0 :BonusRainDialog.rainList.size();
        // Example: interval 300, size 200 and duration 30000 give 2, so add is 1 to 5. A small
        // list gives 0, so add is 1.
        int grains = (int)(interval * size/BonusRainDialog.duration);
        int add = random.nextInt(grains*2+1)+1;

        int total=BonusRainDialog.rainList.size();

        int adding=BonusRainDialog.flakesView.getNumFlakes() + add <= total?add: total-(BonusRainDialog.flakesView.getNumFlakes()) ;
        BonusRainDialog.flakesView.addFlakes( adding );
        // Posted before the completion check, which removes it again on the last tick.
        BonusRainDialog.rainHandler.postDelayed(BonusRainDialog.rainTicker, interval);
        if(BonusRainDialog.flakesView.getNumFlakes() >= (BonusRainDialog.rainList==null? 0 :BonusRainDialog.rainList.size())){
            // all flakes added: close the dialog once the last ones have fallen
            BonusRainDialog.rainHandler.removeCallbacks(BonusRainDialog.rainTicker);
            // Screen height over flake height, in seconds, plus this tick's interval: 1920 / 120
            // with interval 300 gives 16300 ms.
            int pastTime=(int)(((float)(SharedPrefs.getHeight()) / BonusRainDialog.flakesView.flakeHeight) * 1000)+  interval;
            BonusRainDialog.rainHandler.sendEmptyMessageDelayed(0, pastTime);
        }
    }

}
