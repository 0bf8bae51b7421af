/*
 * Names the four kinds of secret a PIN request can carry: PIN1, PIN2, PUK and CAN.
 */
package app.inject;

public enum PinType {

    PIN1,

    PIN2,

    PUK,

    CAN;

}
