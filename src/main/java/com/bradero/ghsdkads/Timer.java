/*
 * Wraps an Android Handler as a one-shot or repeating countdown that passes optional user data to
 * a listener each time the interval elapses. start() records the start time and reschedules the
 * single shared runnable, and invalidate() cancels it. remaningTimeToFire() measures from the most
 * recent start.
 */
package com.bradero.ghsdkads;

import android.os.Handler;

import java.util.Date;

public class Timer {

    private Handler _handler;
    private Runnable _runnable = new Runnable()
    {
        @Override
        public void run()
        {
            // A repeating timer reschedules before it notifies, so a listener that calls
            // invalidate() removes that new post and stops the timer. A one-shot timer marks
            // itself invalid instead.
            if (_repeating)
            {
                start();
            }
            else
            {
                _isValid = false;
            }

            fire();
        }
    };

    private final long _intervalInMs;
    private final boolean _repeating;
    private final TimerListener _listener;
    private final Object _userData;
    private boolean _isValid;
    private Date _startTime;

    public static Timer create(int intervalInMs, boolean repeating, TimerListener listener)
    {
        return new Timer(intervalInMs, repeating, listener, null);
    }

    public static Timer create(int intervalInMs, boolean repeating, TimerListener listener, Object userData)
    {
        return new Timer(intervalInMs, repeating, listener, userData);
    }

    private Timer(int intervalInMs, boolean repeating, TimerListener listener, Object userData)
    {
        _intervalInMs = intervalInMs;
        _repeating = repeating;
        _listener = listener;
        _userData = userData;
        _isValid = true;
        // Handler() binds to the looper of the constructing thread, so ticks run on that thread.
        _handler = new Handler();
    }

    public void start()
    {
        _startTime = new Date();
        // Removing any pending post first makes a restart reset the countdown rather than queue a
        // second tick.
        _handler.removeCallbacks(_runnable);
        _handler.postDelayed(_runnable, _intervalInMs);
    }

    public void fire()
    {
        // Calling fire() directly notifies the listener without changing the schedule or validity.
        _listener.onTimerTick(_userData);
    }

    public void invalidate()
    {
        _handler.removeCallbacks(_runnable);
        _isValid = false;
    }

    public long remaningTimeToFire()
    {
        Date currentTime = new Date();
        long passedTime = currentTime.getTime() - _startTime.getTime();
        // For example, an interval of 5000 ms with 3200 ms elapsed gives 1800. After 6000 ms the
        // negative result is clamped to 0.
        long remainingTime =  _intervalInMs - passedTime;

        if (remainingTime > 0)
        {
            return remainingTime;
        }

        return 0;
    }

    public boolean isValid()
    {
        return _isValid;
    }

    public interface TimerListener
    {
        void onTimerTick(Object userData);
    }
}
