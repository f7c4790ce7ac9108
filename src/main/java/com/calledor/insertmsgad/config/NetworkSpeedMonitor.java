/*
 * Measures download throughput by sampling received-byte counters once a second on a Timer thread.
 * Each reading goes to the given Handler as a "kb/s" string in a Message with what = 100. start
 * records the baseline counter and time, which each reportSpeed call diffs against and then
 * replaces.
 */
package com.calledor.insertmsgad.config;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetworkSpeedMonitor {

    private Context context;
    private Handler handler;

    public NetworkSpeedMonitor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    private long lastSampleTime = 0;
    private long lastRxKilobytes = 0;

    /**
     * Returns 0 when per-uid traffic stats are unsupported; otherwise returns the device-wide
     * received total in kilobytes.
     */
    private long getRxKilobytes() {
        if (TrafficStats.getUidRxBytes(context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) {
            return 0;
        }

        return TrafficStats.getTotalRxBytes() / 1024;
    }

    private void reportSpeed() {
        // 把字节转换为kb
        long curRxKilobytes = getRxKilobytes();
        // Worked example: 3 KB over 2000 ms gives 3 * 1000 / 2000 = 1 and (3000 % 2000) * 1000 /
        // 2000 = 500, reported as "1.500 kb/s".
        long now = System.currentTimeMillis();

        //计算下载速度
        long kbSpeed = (curRxKilobytes - lastRxKilobytes) * 1000 / (now - lastSampleTime);

        // The remainder as thousandths of a kb/s, shown with three digits.
        long thousandths = ((curRxKilobytes - lastRxKilobytes) * 1000 % (now - lastSampleTime)) * 1000 / (now - lastSampleTime);

        lastSampleTime = now;
        lastRxKilobytes = curRxKilobytes;

        Message msg = handler.obtainMessage();
        msg.what = 100;
        msg.obj = (String.valueOf(kbSpeed) + "." + String.format("%03d", thousandths) + " kb/s");
        handler.sendMessage(msg);
    }

    TimerTask speedTask = new TimerTask() {
        @Override
        public void run() {
            reportSpeed();
        }
    };

    private Timer timer;

    /**
     * Samples once a second until stop; a second call only restarts the measurement.
     */
    public void start() {
        lastRxKilobytes = getRxKilobytes();
        lastSampleTime = System.currentTimeMillis();

        if (timer == null) {
            timer = new Timer();
            timer.schedule(speedTask, 1000, 1000);
        }
    }

    public void stop() {
        timer.cancel();
    }
}
