package com.mingle.twine.models;

import java.io.Serializable;

/** A paid survey the user can take for credits; the session holds one while a survey is offered. */
public class RewardPollfish implements Serializable {
}
