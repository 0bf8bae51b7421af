package pinform

/**
 * The input fields of the PIN form layout (`fragment_pin_form`).
 */
enum class FieldName {
    CurrentPin1, NewPin1, CurrentPin2, NewPin2, Puc
}
