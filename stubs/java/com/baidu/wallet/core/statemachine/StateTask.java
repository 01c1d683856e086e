// Replacement for the missing Baidu wallet SDK part: a step a state machine runs.
package com.baidu.wallet.core.statemachine;

public interface StateTask {

    void execute();
}
