package science.math.calculator.equation.app;

/**
 * Posted by MainActivity when the user comes back from the overlay permission screen; the camera
 * tab then takes and recognizes a picture.
 */
public class OnRequestTakePictureEvent {
}
