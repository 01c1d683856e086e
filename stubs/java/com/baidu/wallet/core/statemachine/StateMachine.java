// Replacement for the missing Baidu wallet SDK part: the state machine a caller implements; tasks send
// it the codes of PluginEvent.
package com.baidu.wallet.core.statemachine;

public interface StateMachine {

    void sendEvent(int event);
}
