package core

enum class ClientState { INITIAL, CONNECTED, FAILED, CLOSED }
